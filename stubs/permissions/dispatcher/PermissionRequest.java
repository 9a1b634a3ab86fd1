// Stand-in for PermissionsDispatcher (permissions.dispatcher): a pending permission request a rationale can go on with
// or give up.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
