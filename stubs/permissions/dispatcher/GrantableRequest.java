// Stand-in for the PermissionsDispatcher runtime (permissions.dispatcher): a request run once it is granted.
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {
    void grant();
}
