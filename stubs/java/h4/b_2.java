// Stand-in for the ads SDK's initialization status (ads are not rebuilt here).
package h4;

public class b_2 {
}
