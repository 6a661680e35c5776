/*
 * Checks how a served ad appears on the lock page: as a card in the drawer's ad slot, with an
 * icon, a big image whose bottom corners are cut round, and counters written to the log. Each test
 * first decides what the ad source returns (serveAd, or nothing). It then brings the lock screen
 * up through the base class and walks the view tree for the card. DrawerTest reuses emptyPageCover
 * to check that deleting an ad hides the same cover.
 */
package com.daldato.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daldato.lockscreen.ad.extra.RoundedImageView;
import com.daldato.lockscreen.ad.extra.SBCardView;
import com.daldato.lockscreen.ui.HealthChargeSlideView;
import com.daldato.lockscreen.utils.Constants;

import org.junit.Test;

import java.util.ArrayList;

public class AdCardTest extends LockScreenTestBase {

    /** The cover at the bottom of the empty page: the first child of its main view, in the pager's wrapper. */
    static View emptyPageCover(LockScreenContainer activity) {
        // The casts assume the fragment's view and its first child are ViewGroups; if no fragment
        // has this tag, getView is called on null and throws.
        ViewGroup wrapper = (ViewGroup) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:100:0").getView();
        return ((ViewGroup) wrapper.getChildAt(0)).getChildAt(0);
    }

    /** The card's big image; the first RoundedImageView is its icon. */
    static RoundedImageView bigImage(SBCardView card) {
        // Index 1 relies on findAll walking depth first, so the icon comes before the big image; a
        // card with fewer than two RoundedImageViews throws here.
        return findAll(card, RoundedImageView.class).get(1);
    }

    @Test
    public void servedAdShowsAsACardInTheDrawer() throws Exception {
        serveAd("Sponsor", true);
        // Unlike showLockScreen, this sets up ChargingManager itself so a screen-on broadcast can
        // be sent before showStartedLockScreen brings the page up.
        ChargingManager.getInstance(app).init(provider(null, new ArrayList<String>()));
        broadcast(Intent.ACTION_SCREEN_ON);
        LockScreenContainer activity = showStartedLockScreen();
        HealthChargeSlideView page = find(root(activity), HealthChargeSlideView.class);
        final SBCardView card = find(page.mAdItemLayout, SBCardView.class);
        assertNotNull(card);
        assertTrue(texts(card).contains("Sponsor"));
        assertEquals(View.VISIBLE, page.mADLayout.getVisibility());
        assertEquals(View.VISIBLE, emptyPageCover(activity).getVisibility());

        final ImageView icon = findAll(card, RoundedImageView.class).get(0);
        final ImageView image = bigImage(card);
        // waitFor gives up quietly after 3 s, so a load that never finishes shows up as a
        // ClassCastException on the next casts.
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable && image.getDrawable() instanceof BitmapDrawable);
        // The icon file serveAd writes is 48 by 48, so the shown bitmap keeps the file's width.
        assertEquals(48, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The source image is 190 by 100 and opaque (TYPE_INT_RGB), so (0,99) and (189,99) are the
        // bottom corners and (0,0) and (189,0) the top ones; alpha 0 there can only come from the
        // rounding.
        assertEquals(190, bitmap.getWidth());
        assertEquals("bottom corners rounded", 0, Color.alpha(bitmap.getPixel(0, 99)));
        assertEquals(0, Color.alpha(bitmap.getPixel(189, 99)));
        assertEquals("top corners kept", 255, Color.alpha(bitmap.getPixel(0, 0)));
        assertEquals(255, Color.alpha(bitmap.getPixel(189, 0)));

        // Query, success and show are each counted once the ad is on screen.
        String counts = log("CommDRP");
        assertTrue(counts.contains("addCountEx " + Constants.SSAQuery));
        assertTrue(counts.contains("addCountEx " + Constants.SSAQuerySuccess));
        assertTrue(counts.contains("addCountEx " + Constants.SSAShow));
        // (?s) lets the dots match newlines, so the line can sit anywhere in the multi-line log.
        assertTrue(log("ScreenLocker").matches("(?s).*AD loaded in:\\d+ ms.*"));
    }

    @Test
    public void adWithoutImageGetsTheSmallCard() throws Exception {
        serveAd("Small", false);
        HealthChargeSlideView page = find(root(showLockScreen(null)), HealthChargeSlideView.class);
        SBCardView card = find(page.mAdItemLayout, SBCardView.class);
        // The big image view still exists when the ad has no image; it is only set to GONE.
        assertEquals(View.GONE, bigImage(card).getVisibility());
        assertTrue(texts(card).contains("Small"));
    }

    @Test
    public void noAdNoCard() {
        // No ad is served, and the base class cleared any ad left by an earlier test.
        LockScreenContainer activity = showLockScreen(null);
        HealthChargeSlideView page = find(root(activity), HealthChargeSlideView.class);
        assertNull(find(page.mAdItemLayout, SBCardView.class));
        // Both the ad slot and the cover are hidden as INVISIBLE, not GONE, and the failed query
        // is counted.
        assertEquals(View.INVISIBLE, page.mADLayout.getVisibility());
        assertEquals(View.INVISIBLE, emptyPageCover(activity).getVisibility());
        assertTrue(log("CommDRP").contains("addCountEx " + Constants.SSAQueryFailed));
    }
}
