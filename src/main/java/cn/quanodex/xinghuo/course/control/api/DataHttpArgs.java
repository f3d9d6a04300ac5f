/*
 * Holds the key names used to read and write data of the course API, so all call sites spell each
 * key the same way. Every value matches its field name, except SUPER. Matching is case-sensitive,
 * so spellings such as "unRead" and "_id" must be used exactly as given here.
 */
package cn.quanodex.xinghuo.course.control.api;

/**
 * These are compile-time String constants, which javac copies into each class that uses them, so
 * changing a value takes effect only in classes compiled again.
 */
public class DataHttpArgs {

	public static final String data = "data";

	/**
	 * The leading underscore is part of the key and differs from camel-case id keys such as
	 * "courseId" or "userId". Looking a value up under "id" would not match it.
	 */
	public static final String _id = "_id";
	public static final String stat = "stat";
	public static final String status = "status";
	public static final String task = "task";
	public static final String lecture = "lecture";
	public static final String sections = "sections";
	public static final String url = "url";
	public static final String credit = "credit";
	public static final String name = "name";
	public static final String avatarUrl = "avatarUrl";
	public static final String username = "username";
	public static final String title = "title";
	public static final String userId = "userId";
	public static final String info = "info";
	public static final String total = "total";
	public static final String standard = "standard";
	public static final String completed = "completed";
	public static final String key = "key";

	/**
	 * beginTime and endTime form a pair of keys. Their value format is not fixed here.
	 */
	public static final String beginTime = "beginTime";
	public static final String endTime = "endTime";
	public static final String lectureId = "lectureId";
	public static final String taskId = "taskId";
	public static final String taskTitle = "taskTitle";
	public static final String token = "token";

	public static final String iconUrl = "iconUrl";
	public static final String article = "article";
	public static final String announcements = "announcements";
	public static final String preview = "preview";

	public static final String content = "content";
	public static final String discussionContent = "discussionContent";
	public static final String commentContent = "commentContent";
	public static final String length = "length";
	public static final String high = "high";

	/**
	 * 課程接口 属性
	 */
	public static final String course = "course";
	/**
	 * Singular and plural keys such as course/courses, lecture/lectures, user/users,
	 * discussion/discussions and announcement/announcements are separate names, so code must pick
	 * the form the payload uses.
	 */
	public static final String courses = "courses";
	public static final String courseId = "courseId";
	public static final String lectures = "lectures";
	public static final String courseTitle = "courseTitle";

	/** 直播课完成状态 */
	public static final String previewTime = "previewTime";
	public static final String preparation = "preparation";
	public static final String lastLectureId = "lastLectureId";
	public static final String enrolled = "enrolled";
	public static final String enrollNum = "enrollNum";
	public static final String messages = "messages";
	public static final String videoId = "videoId";
	public static final String videoMd5 = "videoMd5";
	public static final String videoView = "videoView";
	public static final String discussion = "discussion";
	public static final String discussions = "discussions";

	/**
	 * 我的课程界面 version
	 */
	public static final String version = "version";

	public static final String user = "user";
	public static final String users = "users";

	/**
	 * PDF
	 */
	public static final String pdfUrl = "pdfUrl";
	/**
	 * lectureNo and opVersion are plain key names. How they relate to pdfUrl is not set in this
	 * class.
	 */
	public static final String lectureNo = "lectureNo";
	public static final String opVersion = "opVersion";

	public static final String teacherName = "teacherName";
	public static final String teacherDesc = "teacherDesc";
	public static final String courseType = "courseType";

	/**
	 * 授课章节，包括公告，讨论和讲义
	 */
	public static final String category = "category";

	public static final String discussionId = "discussionId";
	public static final String comment = "comment";
	public static final String commentNum = "commentNum";
	public static final String event = "event";
	/** 是否点赞 */
	public static final String applauded = "applauded";
	public static final String applauderNum = "applauderNum";
	/** 总讲次 */
	public static final String totalLectures = "totalLectures";
	public static final String reverse = "reverse";
	public static final String overview = "overview";

	public static final String time = "time";
	/** 热门搜索栏目 */
	public static final String searchType = "searchType";
	public static final String hotSearch = "hotSearch";
	public static final String goal = "goal";

	public static final String listener = "listener";
	/**
	 * 版本升级请求 platform
	 */
	public static final String platform = "platform";
	/**
	 * version.xml 顶级节点
	 */
	public static final String system = "system";

	/**
	 * putDailyTaskProgress
	 */
	public static final String progress = "progress";
	/**
	 * A separate key from progress. The two names must not be swapped when building or reading the
	 * data.
	 */
	public static final String progressList = "progressList";

	/**
	 * mediaType live:直播 vod:回放
	 */
	public static final String mType = "mType";
	/**
	 * Only the key is defined here. The values "live" and "vod" named in the comment above have no
	 * constants in this class.
	 */
	public static final String publishUser = "publishUser";

	public static final String digest = "digest";

	public static final String announcement = "announcement";

	/**
	 * systemNo 公告有无更新
	 */
	public static final String systemNo = "systemNo";
	/**
	 * These keys share the "No" suffix with systemNo, but each is its own name, and a lookup must
	 * use the exact constant.
	 */
	public static final String announcementNo = "announcementNo";
	public static final String discussionNo = "discussionNo";
	public static final String unreadNo = "unreadNo";

	public static final String bgUrl = "bgUrl";
	public static final String size = "size";

	public static final String rType = "rType";
	public static final String showNo = "showNo";
	public static final String categories = "categories";

	/** 精简接口 属性 */
	public static final String read = "read";
	/**
	 * The capital R inside "unRead" is part of the key, so a lowercase "unread" would not match.
	 */
	public static final String unRead = "unRead";
	public static final String channel = "channel";
	public static final String replyContent = "replyContent";
	public static final String replyTo = "replyTo";

	public static final String subcategories = "subcategories";

	public static final String pushId = "pushId";
	public static final String clientVersion = "clientVersion";

	public static final String pushUrl = "pushUrl";

	/**
	 * 意见返回
	 */
	public static final String SUPER = "super";
}
