/*
 * Checks every generated view binding class by reflection: each must inflate its layout and bind
 * back to the same root view.
 */
package com.example.dzwxdemo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ContextThemeWrapper;

import androidx.viewbinding.ViewBinding;

import com.example.dzwxdemo.databinding.FragmentMyBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void everyBindingInflatesItsLayoutAndBindsEachView() throws Exception {
        // A themed context lets layouts that use theme attributes inflate.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // Binding classes are found by listing the generated package's directory for names ending
        // in Binding.class.
        String[] classes = new File(FragmentMyBinding.class.getResource("").toURI()).list((dir, name) -> name.endsWith("Binding.class"));
        Arrays.sort(classes);
        // Twenty-nine bindings are expected; adding or removing a layout changes this count.
        assertEquals(29, classes.length);
        for (String file : classes) {
            Class<?> binding = Class.forName(FragmentMyBinding.class.getPackage().getName() + "." + file.replace(".class", ""));
            ViewBinding inflated = (ViewBinding) binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            View root = inflated.getRoot();
            ViewBinding bound = (ViewBinding) binding.getMethod("bind", View.class).invoke(null, root);
            // Calling bind on the inflated root must return a binding over that very root; the
            // file name labels a failure.
            assertSame(file, root, bound.getRoot());
        }
    }
}
