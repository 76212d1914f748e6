// Stand-in for the QuickBlox chat SDK (not served by any registry): a list request's rules, descending sort, skip and limit, applied by apply().
package com.quickblox.core.request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.BiFunction;

public class QBRequestGetBuilder {
	private final List<Object[]> rules = new ArrayList<>();
	private int limit = 100, skip;
	private String sortDescField;

	/** Items whose field (a list) holds all the values. */
	public void all(String field, Object... values) {
		addRule(field, "all", Arrays.asList(values));
	}

	public void gt(String field, Object value) {
		addRule(field, "gt", value);
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setSkip(int skip) {
		this.skip = skip;
	}

	public void sortDesc(String field) {
		sortDescField = field;
	}

	protected void addRule(String field, String op, Object value) {
		rules.add(new Object[] {field, op, value});
	}

	/** The items that pass every rule, sorted, skipped and limited; field gives an item's value of a field. */
	public <T> ArrayList<T> apply(List<T> items, final BiFunction<T, String, Object> field) {
		ArrayList<T> found = new ArrayList<>();
		for (T item : items) {
			boolean ok = true;
			for (Object[] rule : rules) {
				Object value = field.apply(item, (String) rule[0]);
				if (value == null) {
					ok = false;
				} else if (rule[1].equals("all")) {
					ok &= ((Collection<?>) value).containsAll((Collection<?>) rule[2]);
				} else {
					double a = ((Number) value).doubleValue(), b = ((Number) rule[2]).doubleValue();
					ok &= rule[1].equals("gt") ? a > b : a >= b;
				}
			}
			if (ok) {
				found.add(item);
			}
		}
		if (sortDescField != null) {
			found.sort((x, y) -> Double.compare(((Number) field.apply(y, sortDescField)).doubleValue(),
					((Number) field.apply(x, sortDescField)).doubleValue()));
		}
		int from = Math.min(skip, found.size());
		return new ArrayList<>(found.subList(from, Math.min(from + limit, found.size())));
	}
}
