/*
 * Checks that the builders keep the values given, and that two SearchResponses built from equal
 * parts are equal while one that differs only in latitude is not.
 */
package com.dalrolio.clientlib.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.ArrayList;

import org.junit.Test;

/** Job 25: the README's example, building a SearchResponse with a Region and reading it back. */
public class SearchResponseTest {
    /**
     * Only the center's latitude varies, so the equality checks below turn on that one field.
     */
    private static SearchResponse response(double latitude) {
        Region region = Region.builder()
                .center(Coordinate.builder().latitude(latitude).longitude(-122.42).build())
                .span(Span.builder().latitudeDelta(0.05).longitudeDelta(0.04).build()).build();
        return SearchResponse.builder().businesses(new ArrayList<Business>()).region(region).total(0).build();
    }

    @Test
    public void builtValuesReadBackAndCompareByValue() {
        SearchResponse response = response(37.77);
        assertEquals(37.77, response.region().center().latitude(), 0);
        assertEquals(0.04, response.region().span().longitudeDelta(), 0);
        assertEquals(Integer.valueOf(0), response.total());
        assertEquals(response(37.77), response);
        assertNotEquals(response(37.78), response);
    }
}
