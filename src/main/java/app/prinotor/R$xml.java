/*
 * A single int handle for the xml resource settings, which Resources.getXml can open as a parser.
 */
package app.prinotor;

public final class R$xml {
    public static final int settings = 2130968576;
}
