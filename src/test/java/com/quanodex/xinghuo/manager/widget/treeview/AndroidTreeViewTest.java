/*
 * Checks how AndroidTreeView lazily loads a branch. On its first tap, the branch asks its
 * LoadChildNode listener for an Observable of children. campusInATree builds a root with one
 * branch whose loads are counted, then builds the tree's views so the tests can tap the branch's
 * node view. awaitExpanded runs the main looper until the branch opens. The tests require one
 * load, children one level below the branch, no reload on reopening, and no second load from a tap
 * made while loading.
 */
package com.quanodex.xinghuo.manager.widget.treeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quanodex.xinghuo.manager.widget.treeview.holder.SimpleViewHolder;
import com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode;
import com.quanodex.xinghuo.manager.widget.treeview.view.AndroidTreeView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class AndroidTreeViewTest {

    @Test
    public void branchLoadsItsChildrenOnceWhenFirstOpened() throws Exception {
        final AtomicInteger loads = new AtomicInteger();
        final TreeNode campus = campusInATree(loads);

        // The tap starts the load, and the answer reaches the main thread later, so the test waits
        // before checking.
        campus.getViewHolder().getNodeView().performClick();
        awaitExpanded(campus);

        assertTrue(campus.isExpanded());
        assertEquals(1, campus.getChildren().size());
        // The loaded child sits at level 2, one level below campus.
        assertEquals(2, campus.getChildren().get(0).getLevel());
        assertEquals(View.VISIBLE, campus.getViewHolder().getNodeItemsView().getVisibility());

        // Collapsing and reopening reuses the loaded children: the count stays at one load and one
        // child.
        campus.getViewHolder().getNodeView().performClick();
        assertFalse(campus.isExpanded());
        campus.getViewHolder().getNodeView().performClick();
        assertTrue(campus.isExpanded());
        assertEquals(1, loads.get());
        assertEquals(1, campus.getChildren().size());
    }

    @Test
    public void branchTappedTwiceWhileLoadingLoadsItsChildrenOnce() throws Exception {
        final AtomicInteger loads = new AtomicInteger();
        final TreeNode campus = campusInATree(loads);

        // the second tap comes before the first load's answer reaches the main thread
        campus.getViewHolder().getNodeView().performClick();
        // This tap comes while the first load is still pending. The asserts below require no
        // second load, no second child, and the branch to end expanded.
        campus.getViewHolder().getNodeView().performClick();
        awaitExpanded(campus);

        assertTrue(campus.isExpanded());
        assertEquals(1, loads.get());
        assertEquals(1, campus.getChildren().size());
    }

    /** A branch whose children each load counts, in a tree whose views are built. */
    private static TreeNode campusInATree(final AtomicInteger loads) {
        TreeNode root = TreeNode.root();
        final TreeNode campus = new TreeNode("campus", false)
                .setViewHolder(new SimpleViewHolder(RuntimeEnvironment.getApplication()));
        campus.setLoadChildNodeListener(new TreeNode.LoadChildNode() {
            @Override
            public Observable<List<TreeNode>> loadChildNodeData() {
                // Counts every call, so the tests can tell how many times the branch asked for its
                // children.
                loads.incrementAndGet();
                return Observable.just(Arrays.asList(new TreeNode("consultant", true)
                        .setViewHolder(new SimpleViewHolder(RuntimeEnvironment.getApplication()))));
            }
        });
        root.addChild(campus);
        // Called only for its effect of building the nodes' views, which is what lets the tests
        // click campus's node view; the AndroidTreeView itself is not kept.
        new AndroidTreeView(RuntimeEnvironment.getApplication(), root).getView();
        return campus;
    }

    private static void awaitExpanded(TreeNode campus) throws InterruptedException {
        // Waits at most 50 rounds of 20 ms, about one second, running the main looper's queued
        // work each round. It stops as soon as the branch is expanded, and a branch that never
        // opens fails in the caller's asserts.
        for (int i = 0; i < 50 && !campus.isExpanded(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
