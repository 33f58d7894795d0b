package com.torrarex.superCandy;

import static org.junit.Assert.*;

import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EliminateCandyTest {
	@Test
	public void startsGameScreen() {
		EliminateCandy activity = Robolectric.buildActivity(EliminateCandy.class).setup().get();
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertSame(activity, EliminateCandy.getContext());
	}
}
