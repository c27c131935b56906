// Stand-in for the SDK's actions a member may take in a community.
package im.getsocial.sdk.communities;

public enum CommunitiesAction {
	POST, COMMENT, REACT
}
