/*
 * Covers the site-progress screens and the my-designs flow, for a user who has a site and for one
 * who has none. Screens are reached through the Jobs helpers: log in, open a tab entry from the
 * main screen, follow the next started screen, and lay out list rows. The progress test checks
 * that only stages the site has reached can open their log. The designs test goes through an empty
 * confirm, a delete, and an area entry that selects a design and sets the total before it is
 * confirmed into the draft. After each server call, settle lets the replies arrive before anything
 * is read.
 */
package com.galrovel.oto18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovel.oto18.activity.LookForConstructionGroupActivity;
import com.galrovel.oto18.activity.MyDesignDraftActivity;
import com.galrovel.oto18.activity.MyDesignsActivity;
import com.galrovel.oto18.activity.ProgressOfWorksActivity;
import com.galrovel.oto18.activity.ProgressOfWorksBeforeActivity;
import com.galrovel.oto18.activity.ProgressOfWorksDetailActivity;
import com.galrovel.oto18.activity.ProgressOfWorksSimulateActivity;
import com.galrovel.oto18.adapter.ProgressOfWorksBeforeAdapter;
import com.galrovel.oto18.views.ListViewForScrollView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

/** Site progress (工程进度) and my designs (我的设计). */
public class ProgressDesignsTest extends AppTest {

    @Test
    public void siteProgressShowsReachedStagesAndTheirLog() throws Exception {
        Jobs.logIn("zhangsan", "123456");
        ProgressOfWorksBeforeActivity sites = Jobs.fromMain(R.id.tv_tab_home, R.id.tv_gongchengjindu, ProgressOfWorksBeforeActivity.class);
        settle();
        // Only the seeded user's single site is listed, with the foreman's name, phone and site
        // address in its row.
        List<View> rows = Jobs.rows(sites, Jobs.list(sites, ProgressOfWorksBeforeAdapter.class));
        assertEquals(1, rows.size());
        assertTrue(texts(rows.get(0)).containsAll(List.of("赵工长", "13900000102", "北京市朝阳区阳光小区3号楼502")));

        rows.get(0).findViewById(R.id.ll).performClick();
        ProgressOfWorksActivity progress = Jobs.follow(ProgressOfWorksActivity.class);
        settle();
        android.support.v4.view.ViewPager stages = progress.findViewById(R.id.viewpager);
        View detail = progress.findViewById(R.id.btn_click_detail);
        // There are eight stages, and the detail button starts enabled on the first page.
        assertEquals(8, stages.getAdapter().getCount());
        assertTrue(detail.isEnabled());
        // the site has reached stage 1 (拆改): stage 2 is not open yet
        stages.setCurrentItem(2);
        assertFalse(detail.isEnabled());
        stages.setCurrentItem(1);
        assertTrue(detail.isEnabled());
        detail.performClick();
        ProgressOfWorksDetailActivity log = Jobs.follow(ProgressOfWorksDetailActivity.class);
        assertEquals("拆改", text(log, R.id.tv_title));
        assertEquals("拆改: 拆除旧墙砖, 新砌隔墙", text(log, R.id.tv_construction_progress));
        // The photo times come from the stored log of stage 1; photos 1 and 3 are checked.
        assertEquals("上传时间：2025-03-15 16:10", text(log, R.id.tv_photo_time_1));
        assertEquals("上传时间：2025-03-15 16:30", text(log, R.id.tv_photo_time_3));
        assertEquals("赵工长", text(log, R.id.tv_gz_name));
    }

    @Test
    public void noSiteShowsEmptyViewLeadingToSamplePages() throws Exception {
        Jobs.logIn("lisi", "654321");
        ProgressOfWorksBeforeActivity sites = Jobs.fromMain(R.id.tv_tab_home, R.id.tv_gongchengjindu, ProgressOfWorksBeforeActivity.class);
        settle();
        // A user with no site gets the empty-state layout, whose button leads to the sample
        // progress pages.
        assertEquals(View.VISIBLE, sites.findViewById(R.id.ll_progress_of_works_before_bg).getVisibility());
        sites.findViewById(R.id.btn_enter_simulate_progress_of_works).performClick();
        Jobs.follow(ProgressOfWorksSimulateActivity.class);
    }

    @Test
    public void designsDeletedOrConfirmedIntoDraft() throws Exception {
        Jobs.logIn("zhangsan", "123456");
        MyDesignsActivity designs = Jobs.fromMain(R.id.tv_tab_my, R.id.rl_my_design, MyDesignsActivity.class);
        settle();
        List<View> items = items(designs);
        assertEquals(2, items.size());

        // nothing chosen
        designs.findViewById(R.id.btn_confirm).performClick();
        Jobs.topWindow().findViewById(R.id.tv_logout_confirm).performClick();
        assertTrue(toastShown("请选择您的设计"));

        // the second design chosen and deleted
        items.get(1).findViewById(R.id.ll_select).performClick();
        // The list is laid out again so the selection takes effect before deleting; the returned
        // rows are not needed.
        items(designs);
        designs.findViewById(R.id.btn_delete).performClick();
        Jobs.topWindow().findViewById(R.id.tv_logout_confirm).performClick();
        assertTrue(toastShown("删除成功"));
        settle();
        // The deleted design's record is gone from the server, not only from the list.
        assertNull(server.db.find("user_designs", "udid", "2"));
        items = items(designs);
        assertEquals(1, items.size());

        // an area typed chooses the first; confirmed into the draft with its total
        ((EditText) items.get(0).findViewById(R.id.et_area)).setText("20");
        items(designs);
        assertEquals("¥6000.00", text(designs, R.id.tv_total_price));
        // Earlier toasts are cleared so that only the submit toast can satisfy the next check.
        ShadowToast.reset();
        designs.findViewById(R.id.btn_confirm).performClick();
        Jobs.topWindow().findViewById(R.id.tv_logout_confirm).performClick();
        assertTrue(toastShown("提交成功"));
        MyDesignDraftActivity draft = Jobs.follow(MyDesignDraftActivity.class);
        settle();
        // The draft list is laid out so that its rows, and the total derived from them, are filled
        // in.
        Jobs.rows(draft, draft.findViewById(R.id.lv_my_design_draft));
        assertEquals("¥6000.00", text(draft, R.id.tv_total_price));
        // The area is stored on the design record as the string "20".
        assertEquals("20", Store.s(server.db.find("user_designs", "type", "2"), "square"));

        // 选择工长 leads to the foremen
        draft.findViewById(R.id.btn_confirm_gz).performClick();
        Jobs.follow(LookForConstructionGroupActivity.class);
    }

    // ---- helpers

    /** The design rows of every group of the list, laid out. */
    private static List<View> items(Activity designs) {
        // Each list row is a group whose ll_group layout holds one child view per design; those
        // children are flattened into a single list in display order.
        List<View> out = new java.util.ArrayList<>();
        for (View group : Jobs.rows(designs, (ListViewForScrollView) designs.findViewById(R.id.lv_my_designs))) {
            LinearLayout rows = group.findViewById(R.id.ll_group);
            for (int i = 0; i < rows.getChildCount(); i++) {
                out.add(rows.getChildAt(i));
            }
        }
        return out;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
