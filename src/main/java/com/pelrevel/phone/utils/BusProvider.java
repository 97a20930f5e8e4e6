package com.pelrevel.phone.utils;

import com.squareup.otto.Bus;

public final class BusProvider {
    /**
     * used to recreate the Bus.
     */
    public static final boolean RECREATE = true;
    /**
     * used to get the current instance of the Bus.
     */
    public static final boolean DO_NOT_RECREATE = false;

    private static Bus bus;

    /**
     * Get the instance of the Bus without recreating it.
     *
     * @return the current Bus instance.
     * @see {@link #getInstance(boolean)} for more info on when to pass a true input.
     */
    public static Bus getInstance() {
        return getInstance(DO_NOT_RECREATE);
    }

    /**
     * Get the instance of the Bus event object.
     *
     * @param recreate should the Bus object be recreated? Pass true if for some reason you need to clear underlying Bus objects.
     * @return the current Bus instance.
     */
    public static Bus getInstance(final boolean recreate) {
        // With recreate true every call builds a new bus. Objects registered on the old one no
        // longer receive events posted afterwards.
        if (null == bus || recreate) {
            synchronized (BusProvider.class) {
                if (null == bus || recreate) {
                    bus = new Bus();
                }
            }
        }

        return bus;
    }
}
