// Stand-in for the ads SDK's request settings (ads are not rebuilt here): child-directed and
// under-age tags, content rating and test device ids.
package adsetup;

import java.util.List;

public class AdSettings {
    public AdSettings(int childDirected, int underAge, String maxContentRating, List<String> testDeviceIds) {
    }
}
