/*
 * Robolectric tests that check the app's generated resource IDs, its manifest application entry,
 * theme attributes and configured values against the resources actually loaded. Every test reads
 * from one application context and its Resources, and the resolve helper builds a fresh theme for
 * each lookup.
 */
package com.taldavik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources res = context.getResources();

  @Test
  public void everyIdReachesItsResource() throws Exception {
    // Walks each nested R class by reflection; each public static int field there is a resource
    // ID.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        String name = type.getSimpleName() + "/" + field.getName();
        String entry = res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id);
        // Resource entry names may contain dots while R field names use underscores, so a style
        // named A.B must match field A_B.
        assertEquals(name, entry.replace('.', '_'));
        if (type == R.drawable.class || type == R.mipmap.class) {
          assertNotNull(name, res.getDrawable(id, null));
        }
        if (type == R.raw.class) {
          // Opening and closing the stream proves the raw resource exists and is readable; a
          // missing one throws and fails the test.
          res.openRawResource(id).close();
        }
      }
    }
  }

  @Test
  public void applicationHasTheAppsLabelIconAndTheme() {
    ApplicationInfo info = context.getApplicationInfo();
    assertEquals(context.getString(R.string.app_name),
        info.loadLabel(context.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void themesResolveTheAppsColorsAndDrawable() {
    assertEquals(res.getColor(R.color.colorPrimary, null),
        resolve(R.style.AppTheme, android.R.attr.colorPrimary).data);
    assertEquals(R.drawable.rn_edit_text_material,
        resolve(R.style.AppTheme, android.R.attr.editTextBackground).resourceId);
    assertEquals(R.color.splashscreen_background,
        resolve(R.style.Theme_App_SplashScreen, android.R.attr.windowBackground).resourceId);
  }

  @Test
  public void settingsTheAppReads() {
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals("localhost", context.getString(R.string.react_native_dev_server_ip));
    assertEquals("contain", context.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", context.getString(R.string.expo_splash_screen_status_bar_translucent));
    // 0xffffffff is opaque white, stored as the int -1.
    assertEquals(0xffffffff, res.getColor(R.color.notification_icon_color, null));
  }

  /**
   * A new theme per call keeps one applied style from affecting another lookup; force true lets
   * the style override existing values.
   */
  private TypedValue resolve(int style, int attr) {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(style, true);
    TypedValue value = new TypedValue();
    theme.resolveAttribute(attr, value, true);
    return value;
  }
}
