// Stand-in for the SDK's action: only its type.
package im.getsocial.sdk.actions;

public record Action(String getType) {
}
