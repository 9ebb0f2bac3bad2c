package app.settings;

import gh.a_2;

import hh.l_2;

import ug.u_2;

/**
 * Shared stateless default for getSettings' onFail when the caller passes none.
 */
final class NoOpCallback extends l_2 implements a_2 {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    NoOpCallback() {
        super(0);
    }

    @Override
    public Object a() {
        doNothing();
        return u_2.a;
    }

    public final void doNothing() {
    }
}
