/*
 * Checks FragmentUtil's add, hide and show helpers on a FragmentActivity's support
 * FragmentManager. Transactions run asynchronously, so the main looper is idled after each call
 * before the fragment list or the hidden state is read.
 */
package com.telvebex.core.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class FragmentUtilTest {

	@Test
	public void addHideAndShow() {
		FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
		Fragment fragment = new Fragment();
		FragmentUtil.addFragmentToActivity(fm, fragment, android.R.id.content);
		// Adding null must neither throw nor add a second fragment.
		FragmentUtil.addFragmentToActivity(fm, null, android.R.id.content);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, fm.getFragments().size());
		assertFalse(fragment.isHidden());
		FragmentUtil.hideFragmentToActivity(fm, fragment);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(fragment.isHidden());
		FragmentUtil.showFragmentToActivity(fm, fragment);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(fragment.isHidden());
	}
}
