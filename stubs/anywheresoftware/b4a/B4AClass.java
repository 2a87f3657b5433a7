// Stand-in for the B4A runtime's B4AClass, written from its callers in this project.
package anywheresoftware.b4a;

public interface B4AClass {
    abstract class ImplB4AClass {
        public BA ba;
    }
}
