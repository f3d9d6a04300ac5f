/*
 * Holds a tree in memory for AndroidTreeView. Each node keeps its value, parent link, children,
 * open and selected flags, an optional lazy loader, and a BaseNodeViewHolder that builds its row
 * on first request. The tree view reads the expanded flag to decide what to show, and it calls the
 * loader while isChildrenLoaded is false, setting the loaded flag when loading completes. Holders
 * and nodes point at each other: setViewHolder writes the back link that getView needs, so a
 * holder must be attached through it before its view is built.
 */
package com.quanodex.xinghuo.manager.widget.treeview.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quanodex.xinghuo.manager.widget.treeview.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * A node of the tree that AndroidTreeView shows. Each node holds a value, its children and the
 * holder that makes its row. A branch may load its children when it is first opened, through
 * its LoadChildNode.
 */
public class TreeNode {

    /** Called when a node's row is tapped. */
    public interface TreeNodeClickListener {
        void onClick(TreeNode node, Object value);
    }

    /** Loads a branch's children the first time it is opened. */
    public interface LoadChildNode {
        /**
         * The tree view subscribes on an IO thread and observes on the main thread. Every emitted
         * list is appended to the node's children, and only completion marks the node loaded.
         */
        Observable<List<TreeNode>> loadChildNodeData();
    }

    /** Told by a row holder when something in its row changed (e.g. a check box). */
    public interface IOnParamChangeListener<P> {
        void onParamChanged(P param);
    }

    private final Object value;
    private final boolean leaf;
    private final List<TreeNode> children = new ArrayList<>();
    /**
     * null for the root and for any node that was never added to a parent or was removed from one.
     */
    private TreeNode parent;
    private BaseNodeViewHolder viewHolder;
    private TreeNodeClickListener clickListener;
    private LoadChildNode loadChildNodeListener;
    private boolean expanded;
    private boolean selected;
    /**
     * Only consulted when a loader is set; see isChildrenLoaded.
     */
    private boolean childrenLoaded;

    /** leaf: the node never has children (its row does not open). */
    public TreeNode(Object value, boolean leaf) {
        this.value = value;
        this.leaf = leaf;
    }

    public TreeNode(Object value) {
        this(value, false);
    }

    /** The invisible top of a tree; its children are the first rows. */
    public static TreeNode root() {
        TreeNode root = new TreeNode(null, false);
        // Open from the start, so the tree view always shows its children as the top rows.
        root.expanded = true;
        return root;
    }

    /**
     * Sets the parent without taking the child out of a former parent's list, and does not check
     * for duplicates, so adding the same node twice lists it twice. It returns this, so calls
     * chain: parent.addChild(a).addChild(b).
     */
    public TreeNode addChild(TreeNode child) {
        child.parent = this;
        children.add(child);
        return this;
    }

    /** Takes a child out of this node; false when it is not one of its children. */
    public boolean deleteChild(TreeNode child) {
        // TreeNode does not override equals, so this removes by identity.
        if (!children.remove(child)) {
            return false;
        }
        child.parent = null;
        return true;
    }

    public List<TreeNode> getChildren() {
        // A read-only live view: children added later show through it, and callers cannot change
        // the list.
        return Collections.unmodifiableList(children);
    }

    public int size() {
        return children.size();
    }

    public TreeNode getParent() {
        return parent;
    }

    public boolean isRoot() {
        // Also true for a detached node, because only parent == null is checked.
        return parent == null;
    }

    /** 0 for the root, 1 for the first rows, and so on. */
    public int getLevel() {
        // Counts parent links up to the top. A child of a child of the root gives 2.
        int level = 0;
        TreeNode node = parent;
        while (node != null) {
            level++;
            node = node.parent;
        }
        return level;
    }

    public Object getValue() {
        return value;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public TreeNode setViewHolder(BaseNodeViewHolder holder) {
        this.viewHolder = holder;
        // The back link lets the holder's getView pass this node and its value to createNodeView.
        if (holder != null) {
            holder.mNode = this;
        }
        return this;
    }

    public BaseNodeViewHolder getViewHolder() {
        return viewHolder;
    }

    public TreeNode setClickListener(TreeNodeClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public TreeNodeClickListener getClickListener() {
        return clickListener;
    }

    public TreeNode setLoadChildNodeListener(LoadChildNode listener) {
        this.loadChildNodeListener = listener;
        return this;
    }

    public LoadChildNode getLoadChildNodeListener() {
        return loadChildNodeListener;
    }

    /** True once the children were loaded (or when there is nothing to load). */
    public boolean isChildrenLoaded() {
        // A node without a loader counts as loaded, so expandNode can open it at once.
        return childrenLoaded || loadChildNodeListener == null;
    }

    public void setChildrenLoaded(boolean loaded) {
        this.childrenLoaded = loaded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public TreeNode setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Makes the row of one node (createNodeView) and the box that holds its children's rows. E is
     * the node value's type, P what the holder tells its listener.
     */
    public abstract static class BaseNodeViewHolder<E, P> {
        protected Context context;
        protected TreeNode mNode;
        /**
         * Stays null when the one-argument constructor is used.
         */
        protected IOnParamChangeListener<P> listener;
        protected AndroidTreeView tView;
        private View mView;
        private ViewGroup nodeItems;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        public BaseNodeViewHolder(Context context, IOnParamChangeListener<P> listener) {
            this(context);
            this.listener = listener;
        }

        public abstract View createNodeView(TreeNode node, E value);

        /** The row's look when its node opens (true) or closes. */
        public void toggle(boolean active) {
        }

        /** Shows or hides the row's selection control. */
        public void toggleSelectionMode(boolean editModeEnabled) {
        }

        public void setTreeViev(AndroidTreeView treeView) {
            this.tView = treeView;
        }

        public AndroidTreeView getTreeView() {
            return tView;
        }

        public boolean isInitialized() {
            return mView != null;
        }

        /** The row with the (initially hidden) box of its children under it; made once. */
        @SuppressWarnings("unchecked")
        public View getView() {
            // The view is cached, so createNodeView runs once per holder. Later calls return the
            // same wrapper, which the tree view may move between containers.
            if (mView != null) {
                return mView;
            }
            LinearLayout wrapper = new LinearLayout(context);
            wrapper.setOrientation(LinearLayout.VERTICAL);
            // Needs mNode, which TreeNode.setViewHolder sets. The cast to E is unchecked, so the
            // value's type is only checked where the subclass uses it.
            View row = createNodeView(mNode, (E) mNode.getValue());
            wrapper.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Taken from the tree view when one is set, so the box of children gets the container
            // style. Otherwise it is a plain LinearLayout.
            LinearLayout items = tView != null ? tView.newContainer() : new LinearLayout(context);
            items.setOrientation(LinearLayout.VERTICAL);
            // Hidden until expandNode shows it.
            items.setVisibility(View.GONE);
            wrapper.addView(items, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            nodeItems = items;
            mView = wrapper;
            return mView;
        }

        /** The row alone (the first child of getView()). */
        public View getNodeView() {
            // Index 0 is the row because getView adds the row before the box of children.
            return ((ViewGroup) getView()).getChildAt(0);
        }

        public ViewGroup getNodeItemsView() {
            // Builds the view first if needed, so nodeItems is never read before it is set.
            getView();
            return nodeItems;
        }
    }
}
