// Stand-in for JBox2D 2.0's org.jbox2d.dynamics.contacts.ContactResult, written for this project:
// only the type, for ContactListener.result, which World never calls.
package org.jbox2d.dynamics.contacts;

public class ContactResult {
}
