/*
 * Checks under Robolectric that the generated resource constants and the manifest's application
 * entry match the packaged resources.
 */
package com.example.umengane;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyConstantResolvesToItsTypeAndName() throws Exception {
        Resources resources = context.getResources();
        int count = 0;
        // Each public field of each nested class of R is read as a static int id, whose resource
        // type must equal the nested class name and whose entry must equal the field name.
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
                assertEquals(field.getName(), resources.getResourceEntryName(id));
                count++;
            }
        }
        // Pins the total field count, so adding or removing any resource fails here.
        assertEquals(145, count);
    }

    @Test
    public void manifestGivesApplicationLabelIconAndTheme() {
        ApplicationInfo info = context.getApplicationInfo();
        assertEquals(context.getString(R.string.app_name), info.loadLabel(context.getPackageManager()).toString());
        assertEquals(R.drawable.ic_launcher, info.icon);
        assertEquals(R.style.AppTheme, info.theme);
    }
}
