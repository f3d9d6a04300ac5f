// Stand-in for android-material-icons (com.malinskiy.materialicons): the icon names that the app uses.
package com.malinskiy.materialicons;

public final class Iconify {
    private Iconify() {
    }

    public enum IconValue {
        zmdi_assignment_return, zmdi_local_drink, zmdi_network_off, zmdi_power_input, zmdi_walk;

        /** A short mark drawn for the icon: the first letter of its name after "zmdi_". */
        public String mark() {
            return name().substring("zmdi_".length(), "zmdi_".length() + 1).toUpperCase();
        }
    }
}
