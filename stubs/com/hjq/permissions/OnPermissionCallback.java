/* Stand-in for XXPermissions (com.hjq.permissions), not served: a small replacement over Android's runtime permission API. */
package com.hjq.permissions;

import java.util.List;

/**
 * The answer to a request: onGranted with the granted permissions (all is true when nothing was
 * refused), onDenied with the refused ones (never is true when the system will no longer ask).
 */
public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
