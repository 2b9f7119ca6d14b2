// Stand-in for the PermissionsDispatcher runtime (permissions.dispatcher): a request a rationale proceeds or cancels.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
