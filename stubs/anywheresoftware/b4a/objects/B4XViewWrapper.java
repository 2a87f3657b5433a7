// Stand-in for the B4A runtime's B4XViewWrapper, written from its callers in this project.
package anywheresoftware.b4a.objects;

public class B4XViewWrapper {
    public static class XUI {
    }
}
