// Stand-in for the outside dex library's dex file type.
package a.a;

public class x {
}
