// Small working replacement for a colour picker dialog library: the wheel types.
package b.b.a.e;

public enum a_2 {
    FLOWER,
    CIRCLE
}
