// Stand-in: the received push message under its other name (the same type as e5.v_2).
package e5

typealias MessageSender = v_2
