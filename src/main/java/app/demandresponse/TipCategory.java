/*
 * Declares two enum constants, SURVEY and RECOMENDATIONS, with no fields or behavior.
 */
package app.demandresponse;

public enum TipCategory {
    SURVEY,
    RECOMENDATIONS
}
