// Stand-in for the host launcher, not a real class: the client half of a --client run.
package standin;

/** Fires the client mod-bus events, keeps the client's view of the world and runs the client commands. */
public class ClientSide {
    private final Launcher launcher;

    ClientSide(Launcher launcher) {
        this.launcher = launcher;
    }

    /** The local player joins the launcher's world. */
    void join() {
    }

    void tick() {
    }

    /** Runs a client command; false if the command is not one. */
    boolean run(String[] a, String command) {
        return false;
    }
}
