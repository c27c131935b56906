// Stand-in for an obfuscated SDK helper, kept under its name: it turns an activities query into the announcements query of the same feed.
package im.getsocial.sdk.communities;

public final class jjbQypPegg {
	public static PostActivityTarget getsocial(ActivitiesQuery query) {
		return query.getTarget();
	}

	public static ActivitiesQuery attribution(PostActivityTarget target) {
		return new ActivitiesQuery(target);
	}
}
