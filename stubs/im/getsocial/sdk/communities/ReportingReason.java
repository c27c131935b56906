// Stand-in for the SDK's reasons to report an activity.
package im.getsocial.sdk.communities;

public enum ReportingReason {
	SPAM, INAPPROPRIATE_CONTENT
}
