package h.d.a.callback2;

public final class NoOpValueCallback implements h.f.a.g.c_2 {
    public static final NoOpValueCallback INSTANCE = new NoOpValueCallback();

    @Override
    public final void a(int code, String msg) {
    }
}
