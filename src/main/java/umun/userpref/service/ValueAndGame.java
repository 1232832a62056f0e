/*
 * Holds one root preference key's registration: its default value, game, hide key, options, the
 * user type it applies to and an optional validator. UserPrefService reads these package-private
 * fields directly.
 */
package umun.userpref.service;

import umun.iam.constants.UserTypes;
import umun.userpref.interfaces.UserPrefValidationInterface;

class ValueAndGame {
    String value;
    String game;
    String remoteHideKey;
    String options;
    UserTypes userTypes;
    UserPrefValidationInterface validation;

    public ValueAndGame(String value, String game, String remoteHideKey, String options, UserTypes userTypes, UserPrefValidationInterface validationInterface) {
        this.value = value;
        this.game = game;
        this.remoteHideKey = remoteHideKey;
        this.options = options;
        this.userTypes = userTypes;
        this.validation = validationInterface;
    }
}
