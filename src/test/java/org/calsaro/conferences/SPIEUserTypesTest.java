/*
 * Checks that SPIEUserTypes turns role labels and registration code names into int bit flags,
 * which the app combines with & and |; unknown or null input gives 0.
 */
package org.calsaro.conferences;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The role labels of the database and the backend's registration codes map onto the flags the app tests. */
@RunWith(RobolectricTestRunner.class)
public class SPIEUserTypesTest {
    @Test
    public void roleLabelsMapToRoleFlags() {
        SPIEUserTypes.RoleType presenter = SPIEUserTypes.RoleType.PRESENTER;
        // This holds only if every bit of AUTHORPRESENTER lies within PRESENTER and is set in the
        // value of the "Presenter/Author" label.
        assertEquals(SPIEUserTypes.RoleType.AUTHORPRESENTER.getValue(),
                SPIEUserTypes.RoleType.valueForLabel("Presenter/Author") & presenter.getValue());
        assertEquals(SPIEUserTypes.RoleType.CONFCHAIR, SPIEUserTypes.RoleType.typeForValue(
                SPIEUserTypes.RoleType.valueForLabel("Co-Chair")));
        // The OR of two values is 0 only when both are, so an unknown label and a null label must
        // each map to 0.
        assertEquals(0, SPIEUserTypes.RoleType.valueForLabel("Guest") | SPIEUserTypes.RoleType.valueForLabel(null));
    }

    @Test
    public void registrationCodesAddUpToTheRegStatusFlags() {
        // " EXHIBITOR", with its leading space and upper case, is expected to map like
        // "exhibitor", and the OR carries both an attendee flag and a role flag.
        int regStatus = SPIEUserTypes.RegCodeType.valueForName("technical") | SPIEUserTypes.RegCodeType.valueForName(" EXHIBITOR");
        assertEquals(SPIEUserTypes.AttendeeType.TECHNICAL.getValue(), regStatus & SPIEUserTypes.AttendeeType.TECHNICAL.getValue());
        assertEquals(SPIEUserTypes.RoleType.EXHIBITOR.getValue(), regStatus & SPIEUserTypes.RoleType.EXHIBITOR.getValue());
        assertEquals(0, regStatus & SPIEUserTypes.AttendeeType.LIMITED.getValue());
        // Both an unknown name and null are expected to give 0.
        assertEquals(0, SPIEUserTypes.RegCodeType.valueForName("unknown") + SPIEUserTypes.RegCodeType.valueForName(null));
    }
}
