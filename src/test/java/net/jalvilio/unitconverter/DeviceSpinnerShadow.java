package net.jalvilio.unitconverter;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;

/**
 * Robolectric's own AbsSpinner shadow calls onItemSelected from setSelection at once, before the
 * spinner has a selected view. This empty shadow takes its place (robolectric.properties), so the
 * framework's own code runs and reports the selection after layout, as on a device.
 */
@Implements(AbsSpinner.class)
public class DeviceSpinnerShadow extends ShadowAdapterView {
}
