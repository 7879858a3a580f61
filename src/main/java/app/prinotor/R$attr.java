/*
 * Declares no constants, so no attribute handles can be read through it.
 */
package app.prinotor;

public final class R$attr {
}
