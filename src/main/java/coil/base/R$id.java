/*
 * Holds one view ID constant for the coil base library.
 */
package coil.base;

public abstract class R$id {
    public static final int coil_request_manager = 2131362069;
}
