// Stand-in for the ads SDK's error when a full-screen ad fails to show (ads are not rebuilt here).
package c4;

public class a_2 {
}
