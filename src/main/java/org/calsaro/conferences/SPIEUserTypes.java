package org.calsaro.conferences;

import android.util.Log;

import java.util.Locale;

/**
 * The user's roles and registration as bit flags. Role values are OR-ed into SPIEUser.roles and
 * stored in the Task table's role column; the registration flags are OR-ed into the Symposium
 * table's regstatus, which RoleType.EXHIBITOR shares.
 */
public class SPIEUserTypes {

    static final String TAG = "[SPIE_SPIEUserTypes]";

    /**
     * Single roles have one bit each; PRESENTER, CHAIR and ANY are masks over them. typeForValue
     * returns the first constant with the exact value, so a single bit reads back as its role.
     */
    public enum RoleType {
        NONE(0),
        AUTHOR(0x1),
        AUTHORPRESENTER(0x2),
        EXHIBITOR(0x4),
        SESSIONCHAIR(0x8),
        CONFCHAIR(0x10),
        INSTRUCTOR(0x20),
        COURSEATTENDEE(0x40),
        PRESENTER(0x1 | 0x2),
        CHAIR(0x8 | 0x10),
        ANY(0x7F);

        private final int value;

        private RoleType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Maps a ParticipantEvent role label (as DatabaseHelper.writeParticipantRolesToDb stores
         * it) to its role value. Labels without a task role, unknown labels and null give 0.
         */
        public static int valueForLabel(String label) {
            if (label == null) {
                return NONE.getValue();
            }
            switch (label) {
                case "Author":
                    return AUTHOR.getValue();
                case "Presenter/Author":
                    return AUTHORPRESENTER.getValue();
                case "Session Chair":
                    return SESSIONCHAIR.getValue();
                case "Chair":
                case "Co-Chair":
                    return CONFCHAIR.getValue();
                case "Instructor":
                    return INSTRUCTOR.getValue();
                default:
                    return NONE.getValue();
            }
        }

        /**
         * A value with no matching constant reads back as NONE.
         */
        public static RoleType typeForValue(int value) {
            for (RoleType type : RoleType.values()) {
                if (type.getValue() == value)
                    return type;
            }
            return NONE;
        }
    }

    public enum RegType {
        NONE(0);

        private final int value;

        private RegType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * A technical registration gives full access; a limited one does not include live sessions.
     */
    public enum AttendeeType {
        TECHNICAL(0x1),
        LIMITED(0x2);

        private final int value;

        private AttendeeType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The registration codes that Person/checkReg lists, with the regstatus flag of each.
     */
    public enum RegCodeType {
        TECHNICAL(AttendeeType.TECHNICAL.getValue()),
        LIMITED(AttendeeType.LIMITED.getValue()),
        EXHIBITOR(RoleType.EXHIBITOR.getValue());

        private final int value;

        private RegCodeType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unknown codes and null give 0, so they add no flag.
         */
        public static int valueForName(String name) {
            int value = 0;
            try {
                value = RegCodeType.valueOf(name.trim().toUpperCase(Locale.US)).getValue();
            }
            catch (Exception e) {
                Log.d(TAG, e.toString());
            }
            return value;
        }
    }
}
