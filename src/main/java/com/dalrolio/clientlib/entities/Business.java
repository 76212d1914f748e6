package com.dalrolio.clientlib.entities;

/**
 * A business in a search reply. The entities here only refer to it as a type.
 */
public abstract class Business {

  Business() {
  }
}
