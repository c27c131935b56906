// Stand-in for an obfuscated SDK helper, kept under its name: a feed's query to its announcements' and back.
package im.getsocial.sdk.communities;

public final class jjbQypPegg {
	public static PostActivityTarget getsocial(ActivitiesQuery query) {
		return query.getTarget();
	}

	public static ActivitiesQuery attribution(PostActivityTarget target) {
		return new ActivitiesQuery(target);
	}
}
