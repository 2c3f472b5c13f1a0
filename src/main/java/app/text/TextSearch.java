/*
 * Declares TextSearch, which adds nothing to EmailConfirmValidator and inherits all its behavior.
 */
package app.text;

public class TextSearch extends EmailConfirmValidator {}
