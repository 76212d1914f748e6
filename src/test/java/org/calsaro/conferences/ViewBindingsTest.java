/*
 * Finds every generated view binding class on the compiled output path by its file name, loads it
 * and calls its static inflate(LayoutInflater) by reflection. Each binding must give a root, and
 * every public instance field, meaning each bound view, must be non-null after inflation. At least
 * 89 bindings must be checked.
 */
package org.calsaro.conferences;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 24: each binding in databinding/ inflates its layout and finds every view it binds. */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingsTest {
    @Test
    public void everyBindingInflatesItsLayoutWithAllViews() throws Exception {
        // a FragmentActivity (for <fragment> roots) in AppThemeCompat, the theme of the screens with Material widgets
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        // The theme is set before the inflater is fetched and used, so layouts with Material
        // widgets get the attributes they need.
        activity.setTheme(R.style.AppThemeCompat);
        LayoutInflater inflater = activity.getLayoutInflater();
        // This reads the build output on disk, so it needs the classes compiled; a missing folder
        // gives null, and the loop then throws.
        String[] names = new File("target/classes/org/calsaro/conferences/databinding").list();
        int bound = 0;
        for (String name : names) {
            // Only names ending in "Binding.class" count, which leaves out nested and helper
            // classes such as "XBinding$1.class".
            if (!name.endsWith("Binding.class")) continue;
            Class<?> type = Class.forName("org.calsaro.conferences.databinding." + name.replace(".class", ""));
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            assertNotNull(name, binding.getRoot());
            for (Field field : type.getFields()) {
                // Static fields are skipped because they belong to the class, not to the inflated
                // views.
                if (!Modifier.isStatic(field.getModifiers())) assertNotNull(name + "." + field.getName(), field.get(binding));
            }
            bound++;
        }
        // The lower bound fails the test when the folder is empty or holds only part of the
        // bindings, where the loop alone would pass.
        assertTrue(bound >= 89);
    }
}
