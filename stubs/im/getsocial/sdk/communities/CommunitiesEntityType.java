// Stand-in for the SDK's kinds of community entities.
package im.getsocial.sdk.communities;

public enum CommunitiesEntityType {
	APP, TOPIC, GROUP, USER, ACTIVITY
}
