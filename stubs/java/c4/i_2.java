// Stand-in for the ads SDK's full-screen content callback (ads are not rebuilt here):
// a() dismissed, b() failed to show, c() shown.
package c4;

public abstract class i_2 {
    public void a() {
    }

    public void b(a_2 adError) {
    }

    public void c() {
    }
}
