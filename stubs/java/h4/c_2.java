// Stand-in for the ads SDK's initialization listener (ads are not rebuilt here).
package h4;

public interface c_2 {
    void a(b_2 initializationStatus);
}
