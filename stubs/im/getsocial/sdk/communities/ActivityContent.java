// Stand-in for the SDK's content of a new activity: its text.
package im.getsocial.sdk.communities;

public record ActivityContent(String getText) {
}
