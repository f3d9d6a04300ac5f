/*
 * Flattens a student paper's parts into one pager page per question and supplies a question
 * fragment for each page. The constructor walks every part and then every subject content inside
 * it, in order, and builds one MyBean per question with a running pager index and a header tip.
 * getItem chooses the fragment class from the bean's type and caches it in a sparse array keyed by
 * position. instantiateItem then pushes that bean's ids, tip and position into whichever fragment
 * the base adapter returns, and destroyItem drops the cache entry.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quanodex.entity.StudentPaperWithPaperPartsRoughEntity;
import com.quanodex.xinghuo.manager.frg.appraise.EssayQuestionFragment;
import com.quanodex.xinghuo.manager.frg.appraise.MultiChoiceQuestionFragment;
import com.quanodex.xinghuo.manager.frg.appraise.QuestionCallBackI;
import com.quanodex.xinghuo.manager.frg.appraise.QuestionFragment;
import com.quanodex.xinghuo.manager.frg.appraise.SingletonChoiceQuestionFragment;

import java.util.LinkedList;
import java.util.List;

public class SubjectDetailsFragmentStatePagerAdapter extends
		FragmentStatePagerAdapter {
	/**
	 * One entry per page in pager order, so list index, pager position and each bean's vpIndex are
	 * the same number.
	 */
	private List<MyBean> myBeans = new LinkedList<MyBean>();
	/**
	 * Fragments created by getItem, keyed by pager position, and kept only until destroyItem
	 * removes them.
	 */
	private SparseArray<Fragment> arrayFragment = new SparseArray<Fragment>();
	private final StudentPaperWithPaperPartsRoughEntity mStudentPaperWithPaperPartsRoughEntity;
	private final QuestionCallBackI mQuestionCallBackI;

	/**
	 * Per-page data handed to the question fragment when its page is attached.
	 */
	public static class MyBean {
		public MyBean(String subjectId, String type, String state,
				String paperPartId, boolean backPre, int vpIndex,
				String paperPartTip, String mExamId) {
			super();
			this.subjectId = subjectId;
			this.type = type;
			this.state = state;
			this.paperPartId = paperPartId;
			this.backPre = backPre;
			this.vpIndex = vpIndex;
			this.paperPartTip = paperPartTip;
			this.mExamId = mExamId;
		}

		public String getPaperPartTip() {
			return paperPartTip;
		}

		protected String subjectId;
		protected String type;
		protected String state;
		protected String paperPartId;
		protected boolean backPre = true;
		protected int vpIndex;
		protected String paperPartTip;
		protected String mExamId;

		public String getSubjectId() {
			return subjectId;
		}

		public String getType() {
			return type;
		}

		public String getState() {
			return state;
		}

		public String getPaperPartId() {
			return paperPartId;
		}

		public int getVpIndex() {
			return vpIndex;
		}

		public boolean isBackPre() {
			return backPre;
		}

	}

	public SubjectDetailsFragmentStatePagerAdapter(
			FragmentManager fragmentManager,
			StudentPaperWithPaperPartsRoughEntity studentPaperWithPaperPartsRoughEntity,
			QuestionCallBackI mQuestionCallBackI) {
		super(fragmentManager);
		this.mStudentPaperWithPaperPartsRoughEntity = studentPaperWithPaperPartsRoughEntity;
		List<StudentPaperWithPaperPartsRoughEntity.PaperPart> paperParts = studentPaperWithPaperPartsRoughEntity
				.getPaperParts();
		// Counts across all parts so page numbers run on without restarting: parts with 3 and 2
		// questions give indexes 0 to 2, then 3 and 4.
		int j = 0;// 这是ViewPager的下标
		for (int k = 0; k < paperParts.size(); k++) {
			List<StudentPaperWithPaperPartsRoughEntity.SubjectPartContent> subjectPartContents = paperParts
					.get(k).getSubjectPartContents();
			for (int i = 0; i < subjectPartContents.size(); i++) {
				StudentPaperWithPaperPartsRoughEntity.SubjectPartContent subjectPartContent = subjectPartContents
						.get(i);
				String subjectId = subjectPartContent.getSubjectId();
				String type = subjectPartContent.getType();

				// Type codes "1", "2" and "3" get their own labels, and every other code, "4"
				// included, gets the true/false label; a null type throws here.
				String typeStr = "";
				if (type.equals("1")) {
					typeStr = "单选题";
				} else if (type.equals("2")) {
					typeStr = "不定向选择题";
				} else if (type.equals("3")) {
					typeStr = "问答题";
				} else {
					typeStr = "判断题";
				}

				// Only the first question of a part (i == 0) gets the full header with
				// per-question credit and item count. For a part of 5 questions, page one shows
				// the full tip and the next four show the shorter name-and-credit form.
				String paperPartTip = paperParts.get(k).getName() + "(" + typeStr
						+ "  每题" + paperParts.get(k).getCredit() + "分,"
						+ "共" + paperParts.get(k).getItemAmount() + "题)";
				if (i > 0) {
					paperPartTip = paperParts.get(k).getName()
							+ "  " + typeStr + "        (每题"
							+ paperParts.get(k).getCredit() + "分)";
				}
				// backPre and the exam id come from the paper, not the part, so every bean built
				// here carries the same two values.
				myBeans.add(new MyBean(subjectId, subjectPartContent.getType(),
						subjectPartContent.getState(), paperParts.get(k)
								.getId(),
						mStudentPaperWithPaperPartsRoughEntity.isBacksubj(), j,
						paperPartTip, mStudentPaperWithPaperPartsRoughEntity
								.getExamId()));
				j++;
			}
		}

		// The callback is stored after the loop because only getItem reads it, and the pager calls
		// that later.
		this.mQuestionCallBackI = mQuestionCallBackI;
	}

	public List<MyBean> getMyBeans() {
		return myBeans;
	}

	@Override
	public Fragment getItem(int position) {
		// Reuses a cached fragment for this position, so getItem returns the same instance until
		// destroyItem clears it.
		if (arrayFragment.get(position) == null) {
			// "1", "4" and any unknown code get a single-choice fragment, "2" gets a multi-choice
			// one and "3" an essay one.
			QuestionFragment questionFragment = myBeans.get(position).type
					.equals("1") ? new SingletonChoiceQuestionFragment(
					mQuestionCallBackI)
					: myBeans.get(position).type.equals("2") ? new MultiChoiceQuestionFragment(
							mQuestionCallBackI)
							: myBeans.get(position).type.equals("3") ? new EssayQuestionFragment(
									mQuestionCallBackI)
									: myBeans.get(position).type.equals("4") ? new SingletonChoiceQuestionFragment(
											mQuestionCallBackI)
											: new SingletonChoiceQuestionFragment(
													mQuestionCallBackI);
			arrayFragment.put(position, questionFragment);
		}
		return arrayFragment.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Clearing the cache makes the next getItem for this position build a new fragment rather
		// than hand back a destroyed one.
		if (arrayFragment.get(position) != null) {
			arrayFragment.remove(position);
		}
		super.destroyItem(container, position, object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The base adapter returns either a fragment it already holds or one from getItem, so
		// setting fields here reaches both cases. The cast holds because getItem only ever builds
		// QuestionFragment subclasses.
		QuestionFragment questionFragment = QuestionFragment.class
				.cast(super.instantiateItem(container, position));
		questionFragment.setmPaperPartId(myBeans.get(position).paperPartId);
		questionFragment.setSubjectId(myBeans.get(position).subjectId);
		// 设置考试Id
		questionFragment.setmExamId(myBeans.get(position).mExamId);
		questionFragment.setmPaperPartTip(myBeans.get(position)
				.getPaperPartTip());
		// Position is passed straight through, which matches the bean's vpIndex because beans were
		// added in page order.
		questionFragment.setVpIndex(position);
		return questionFragment;
	}

	/**
	 * 必须实现
	 */
	@Override
	public int getCount() {
		return this.myBeans.size();
	}

	/**
	 * POSITION_UNCHANGED 表示要显示的item已存在，不需要重新instantiate这个item
	 */
	@Override
	public int getItemPosition(Object object) {
		// Existing pages are kept as they are on a data-set change, so changes to myBeans do not
		// rebuild fragments already created.
		return POSITION_UNCHANGED;
	}
}
