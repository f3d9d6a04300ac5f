// Stand-in for material-dialogs 0.6 as the app imports it (package materialdialogs): the buttons.
package materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
