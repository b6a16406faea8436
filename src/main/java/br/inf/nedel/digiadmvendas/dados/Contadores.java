/*
 * Holds one row of the Contadores table, a con_nome text paired with an int con_contador, through
 * plain getters and setters.
 */
package br.inf.nedel.digiadmvendas.dados;

public class Contadores {
 
	private String con_nome; 
	private int con_contador; 

	public String getCon_nome() { return con_nome; } 

	public void setCon_nome(String con_nome) { this.con_nome = con_nome; } 

	public int getCon_contador() { return con_contador; } 

	public void setCon_contador(int con_contador) { this.con_contador = con_contador; } 


	public Contadores(){

	}

	public Contadores(String con_nome, int con_contador ) {

		this.con_nome = con_nome;
		this.con_contador = con_contador;

	}

}
