// Stand-in for the ads SDK's ad load error (ads are not rebuilt here); b is its message.
package c4;

public class j_2 {
    public String b;
}
