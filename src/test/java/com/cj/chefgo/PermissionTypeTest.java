/*
 * Checks PermissionType under Robolectric: requestPermission must ask the activity for every
 * permission of a type under that type's request code. isAccepted must hold only once each
 * permission of the type has been granted, so granting one of them is not enough.
 */
package com.cj.chefgo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import permission.PermissionType;

@RunWith(RobolectricTestRunner.class)
public class PermissionTypeTest {
  @Test
  public void requestAsksForAllPermissionsUnderItsCode() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    PermissionType.PUSH_LOCATION.requestPermission(activity);
    // Robolectric records the request instead of showing a system dialog, so the last request
    // holds both the code and the array in the order they were passed.
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    assertEquals(7, request.requestCode);
    // PUSH_LOCATION asks for notifications first and then for fine and coarse location, all under
    // code 7.
    assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS,
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, request.requestedPermissions);
  }

  @Test
  public void acceptedNeedsEveryPermission() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // A new application has nothing granted yet, so LOCATION starts out refused.
    assertFalse(PermissionType.LOCATION.isAccepted(activity));
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    assertFalse(PermissionType.LOCATION.isAccepted(activity));   // the fine location is still denied
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    assertTrue(PermissionType.LOCATION.isAccepted(activity));
    // CAMERA is checked against its own permission and not against the location permissions
    // granted above.
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    assertTrue(PermissionType.CAMERA.isAccepted(activity));
  }
}
